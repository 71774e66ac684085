// Stands in for the image slider library's item click listener: a(index of the tapped slide).
package m3;

public interface b_2 {
    void a(int position);
}
