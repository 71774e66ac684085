// Stands in for the image slider library's slide model: an image resource (the slider sets the scale type).
package n3;

public class a_2 {
    public final int imageRes;

    public a_2(int imageRes, l3.b_2 scaleType) {
        this.imageRes = imageRes;
    }
}
