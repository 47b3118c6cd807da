// Stand-in for a renamed object reference: holds one value in a.
package kotlin.jvm.internal;

public class r_2 {
    public Object a;
}
