// Stand-in for the decompiled ButterKnife annotation: binds a field to the view with id a.
package butterknife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface a {
    int a();
}
