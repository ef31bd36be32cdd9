package com.selsarix.engine.util;

import java.lang.reflect.Field;

/**
 * Reads fields by reflection, private and inherited ones too: Reflector.of(obj).field("mName").get().
 * Failures throw the ReflectedException of veldatia.utils.Reflector.
 */
public class Reflector extends veldatia.utils.Reflector {
    private final Object value;

    private Reflector(Object value) {
        this.value = value;
    }

    public static Reflector of(Object object) {
        return new Reflector(object);
    }

    public static Reflector with(Object object) {
        return new Reflector(object);
    }

    public Reflector field(String name) throws ReflectedException {
        if (value == null) {
            throw new ReflectedException("field " + name + " of null");
        }
        for (Class<?> c = value.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return new Reflector(f.get(value));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new ReflectedException("field " + name, e);
            }
        }
        throw new ReflectedException("no field " + name + " in " + value.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) value;
    }
}
