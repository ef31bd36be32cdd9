/*
 * Wraps an object so a field can be written by name through reflection, even when that field is
 * private, inherited or final. setField finds and prepares the field, unwraps a ReflectUtils value
 * to its target and sets it, then returns this so calls can be chained. Every failure surfaces as
 * the unchecked ReflectException. hashCode, equals and toString delegate to the wrapped object.
 */
package com.selsarix.iptv.epg.uitls;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;

@SuppressWarnings("unchecked")

public class ReflectUtils {

    private final Object target;
    private final Class<?> clazz;

    private ReflectUtils(Class<?> type, Object object) {
        this.clazz = type;
        this.target = object;
    }

    public static ReflectUtils wrap(Object o) {
        // For a null object the type is Object, so the lookup searches only Object's fields, and
        // the target stays null.
        Class clazz = o == null ? Object.class : o.getClass();
        return new ReflectUtils(clazz, o);
    }

    public ReflectUtils setField(String name, Object value) {
        try {
            Field field = prepareField(name);
            field.setAccessible(true);
            value = unwrap(value);
            field.set(target, value);
            return this;
        } catch (Exception e) {
            // Any exception, including a ReflectException from findField, is wrapped again, so the
            // cause chain may hold two ReflectExceptions.
            throw new ReflectException(e);
        }
    }

    private Field prepareField(String name) throws IllegalAccessException {
        Field field = findField(name);
        int modifiers = field.getModifiers();
        // Clearing FINAL in the Field's own modifiers lets set write a final field; for example,
        // private final (0x12) becomes private (0x2). If Field has no such internal field, only
        // setAccessible is applied.
        if (Modifier.isFinal(modifiers)) {
            try {
                Field modifiersField = Field.class.getDeclaredField("modifiers");
                modifiersField.setAccessible(true);
                modifiersField.setInt(field, modifiers & ~Modifier.FINAL);
            } catch (NoSuchFieldException ignore) {
                field.setAccessible(true);
            }
        }
        return field;
    }

    private Field findField(String name) throws IllegalAccessException {
        Class<?> type = getType();
        try {
            // getField finds public fields, inherited ones included. Otherwise the loop walks the
            // declared fields from the runtime class up through each superclass, nearest class
            // first, so private fields of ancestors are also found.
            return makeAccessible(type.getField(name));
        } catch (NoSuchFieldException e) {
            do {
                try {
                    return makeAccessible(type.getDeclaredField(name));
                } catch (NoSuchFieldException ignore) {

                }

                type = type.getSuperclass();
            } while (type != null);

            // The thrown exception carries the NoSuchFieldException from getField as its cause.
            throw new ReflectException(e);
        }
    }

    private Object unwrap(Object object) {
        if (object instanceof ReflectUtils) {
            return ((ReflectUtils) object).get();
        }
        return object;
    }

    private <T extends AccessibleObject> T makeAccessible(T accessible) {
        if (accessible == null) {
            return null;
        }
        // A public member of a public class is returned unchanged; any other member gets
        // setAccessible(true) if it is not already accessible.
        if (accessible instanceof Member) {
            Member member = (Member) accessible;
            if (Modifier.isPublic(member.getModifiers()) &&
                    Modifier.isPublic(member.getDeclaringClass().getModifiers())) {
                return accessible;
            }
        }
        if (!accessible.isAccessible()) {
            accessible.setAccessible(true);
        }
        return accessible;
    }

    private Class<?> getType() {
        return clazz;
    }

    /**
     * The cast is unchecked here, so a wrong expected type fails with ClassCastException at the
     * call site.
     */
    public <T> T get() {
        return (T) target;
    }

    @Override
    public int hashCode() {
        // hashCode, equals and toString dereference target, so they need a non-null wrapped
        // object.
        return target.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ReflectUtils && target.equals(((ReflectUtils) obj).get());
    }

    @Override
    public String toString() {
        return target.toString();
    }

    public static class ReflectException extends RuntimeException {

        private static final long serialVersionUID = 858774075258496016L;

        public ReflectException(String message) {
            super(message);
        }

        public ReflectException(String message, Throwable cause) {
            super(message, cause);
        }

        public ReflectException(Throwable cause) {
            super(cause);
        }
    }

}
