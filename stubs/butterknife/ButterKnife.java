// Stand-in for ButterKnife: sets each @a field to its view.
package butterknife;

import android.app.Activity;

import java.lang.reflect.Field;

public final class ButterKnife {
    public static void bind(Activity target) {
        for (Class<?> c = target.getClass(); c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(a.class)) continue;
                field.setAccessible(true);
                try {
                    field.set(target, target.findViewById(field.getAnnotation(a.class).a()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
