// Stand-in for the decompiled ButterKnife annotation of a field bound to view a.
package butterknife;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface a {
    int a();
}
