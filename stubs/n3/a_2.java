// Stands in for the image slider library's slide model: an image resource and its scale type.
package n3;

public class a_2 {
    public final int imageRes;
    public final l3.b_2 scaleType;

    public a_2(int imageRes, l3.b_2 scaleType) {
        this.imageRes = imageRes;
        this.scaleType = scaleType;
    }
}
