// Stand-in for the decompiled ButterKnife annotation of a field bound to view a.
package butterknife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface a {
    int a();
}
