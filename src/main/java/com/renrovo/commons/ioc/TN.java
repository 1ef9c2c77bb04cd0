/*
 * TN captures a generic type as a readable string and its raw class, for use as a key in
 * dependency injection. Equality and hashing use only the string. A TN is made either as an
 * anonymous subclass, whose no-arg constructor reads the subclass's type argument, or from a Type
 * through of or the Type constructor. createInstance builds an object of the raw class.
 */
package com.renrovo.commons.ioc;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

public abstract class TN<T> {
	private final String value;
    private final Class<?> rawType;

    /**
     * The anonymous subclass only satisfies abstract; the key comes from value, not from the
     * Object argument.
     */
    public static TN<?> of(Type value) {
        return new TN<Object>(value) {};
    }

    public TN() {
        // Needs a direct subclass with a type argument: new TN<List<String>>(){} gives
        // "java.util.List<java.lang.String>" and List.class, while a raw subclass fails this cast.
        ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
        this.value = buildTypeName(pt.getActualTypeArguments()[0], new StringBuilder()).toString();
        this.rawType = buildClass(pt.getActualTypeArguments()[0]);
    }

    public TN(Type value) {
        this.value = buildTypeName(value, new StringBuilder()).toString();
        this.rawType = buildClass(value);
    }

    public Class<?> getRawType() {
        return rawType;
    }

    /**
     * Needs an accessible no-arg constructor; for an interface such as List it prints the stack
     * trace and returns null, and other exceptions propagate.
     */
    public Object createInstance() {
        try {
            return rawType.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // rawType and T are ignored, so a TN from of and one from a subclass for the same type are
        // equal.
        return o instanceof TN<?>
                ? ((TN<?>) o).value.equals(value)
                : false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /**
     * Appends a string representation of the given type to the builder,
     * recursing into type arguments, array components and wildcard bounds.
     *
     * @param type The type.
     * @param builder The builder to append to.
     */
    private StringBuilder buildTypeName(Type type, StringBuilder builder) {

        if (type instanceof Class<?>) {
            Class<?> clazz = (Class<?>) type;
            builder.append(clazz.getName());

        } else if (type instanceof TypeVariable) {

            TypeVariable<?> v = (TypeVariable<?>) type;
            builder.append(v.getName());

        } else if (type instanceof ParameterizedType) {

            ParameterizedType p = (ParameterizedType) type;

            buildTypeName(p.getRawType(), builder);

            // Each argument gets its own brackets: Map<String,Integer> becomes
            // "java.util.Map<java.lang.String><java.lang.Integer>".
            for (Type pt : p.getActualTypeArguments()) {
                builder.append("<");
                buildTypeName(pt, builder);
                builder.append(">");
            }

        } else if (type instanceof GenericArrayType) {

            GenericArrayType g = (GenericArrayType) type;
            // A generic array such as T[] becomes "[T]", while a plain array class uses getName,
            // e.g. "[Ljava.lang.String;".
            builder.append("[");
            buildTypeName(g.getGenericComponentType(), builder);
            builder.append("]");

        } else if (type instanceof WildcardType) {

            WildcardType w = (WildcardType) type;

            // Wildcards print lower bounds, " - ", then upper bounds, joined with "/": "?" gives "
            // - java.lang.Object".
            boolean first = true;
            for (Type low: w.getLowerBounds()) {
                if (!first) builder.append("/");
                buildTypeName(low, builder);
                first = false;
            }
            builder.append(" - ");
            first = true;
            for (Type hi: w.getUpperBounds()) {
                if (!first) builder.append("/");
                buildTypeName(hi, builder);
                first = false;
            }
        } else {
            throw new RuntimeException("unhandled type not suited for dependency injection: " + type);
        }

        return builder;
    }

    private Class<?> buildClass(Type type) {
        Class<?> clazz;

        if (type instanceof Class<?>) {
            clazz = (Class<?>) type;
        }
        else if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            clazz = (Class) p.getRawType();
        }
        else if (type instanceof GenericArrayType) {
            GenericArrayType arrayType = (GenericArrayType) type;
            // The component type is not kept; every generic array maps to the same class.
            clazz = Array.class;
        }
        else throw new RuntimeException("unhandled type not suited for dependency injection: " + type);

        return clazz;
    }
}
