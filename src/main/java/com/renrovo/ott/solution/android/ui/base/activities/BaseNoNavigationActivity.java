package com.renrovo.ott.solution.android.ui.base.activities;

/**
 * Full-screen activity with one fragment and neither toolbar nor menu: BaseActivity's layout as it
 * is. Subclasses close themselves.
 */
public abstract class BaseNoNavigationActivity extends BaseActivity {
}
