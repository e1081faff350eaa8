// Stand-in for the shrunk SVG library that no registry serves: the error thrown for an SVG it cannot read.
package d.h;

public class c_2 extends RuntimeException {

    public c_2(String message) {
        super(message);
    }

    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
