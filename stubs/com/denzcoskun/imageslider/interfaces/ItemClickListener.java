// Stands in for the image slider library's item click listener: onItemSelected(index of the tapped slide).
package com.denzcoskun.imageslider.interfaces;

public interface ItemClickListener {
    void onItemSelected(int position);
}
