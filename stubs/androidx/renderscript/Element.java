// Stand-in for the support RenderScript Element (androidx.renderscript), not on any registry: hands
// on to android.renderscript.Element.
package androidx.renderscript;

public class Element {

    final android.renderscript.Element platform;

    private Element(android.renderscript.Element platform) {
        this.platform = platform;
    }

    /** Four unsigned bytes per pixel (ARGB_8888). */
    public static Element U8_4(RenderScript rs) {
        return new Element(rs.platform != null ? android.renderscript.Element.U8_4(rs.platform) : null);
    }
}
