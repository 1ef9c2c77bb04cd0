/*
 * Stand-in for the ButterKnife runtime (view binding library): the handle that a binding returns and that
 * releases the bound views again. Only what the app calls.
 */
package butterknife;

public interface Unbinder {

    void unbind();
}
