/*
 * Told the selected top-level position and the current page count.
 */
package com.pelmetor.uda.component.practice;

public interface PracticeListener {
    void onPageSelected(int position, int count);
}
