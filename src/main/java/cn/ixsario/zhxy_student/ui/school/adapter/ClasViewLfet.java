/*
 * Holds a row's TextView so that recycled popup rows can skip findViewById.
 */
package cn.ixsario.zhxy_student.ui.school.adapter;

import android.widget.TextView;

class ClasViewLfet {
    TextView tv;
}
