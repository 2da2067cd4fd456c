package testsupport;

import java.lang.reflect.Field;

/** Robolectric keeps static fields from test to test: this clears the project's singletons. */
public final class Singletons {
    private Singletons() {
    }

    public static void clear(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
