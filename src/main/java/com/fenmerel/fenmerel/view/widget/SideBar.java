/*
 * Draws a vertical letter index and maps touches on it back to letters. Drawing and hit testing
 * both use the same start offset and 15dp row height, so the two must stay in step. While a finger
 * moves across the strip, each change of row reports the letter to the listener, shows it in the
 * optional dialog TextView and redraws it highlighted. Releasing clears the highlight and hides
 * the dialog. Only the two-argument constructor sets letters; the XML constructors leave it null,
 * so it must be assigned before drawing or touching.
 */
package com.fenmerel.fenmerel.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenmerel.fenmerel.utils.DensityUtil;
import com.fenmerel.fenmerel.view.base.App;

public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    public String[] letters;
    /**
     * Index of the highlighted letter; -1 means none.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;
    private Context context;

    public SideBar(Context context, String[] letters) {
        super(context);
        this.letters = letters;
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }


    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 进行绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the block vertically. With a height of 600px, 10 letters and 15dp equal to 30px,
        // the block is 300px tall and startY is 150. drawText takes y as the baseline.
        int startY = (getHeight() - letters.length * DensityUtil.dip2px(App.appContext, 15)) / 2;
        int width = getWidth();
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#ff8b19"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtil.sp2px(App.appContext, 12));

            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // Centres each letter by subtracting half its measured width from the midpoint; width
            // / 2 uses integer division.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = DensityUtil.dip2px(App.appContext, 15) * i + startY;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset() clears every paint setting, which is why they are set again for each letter.
            paint.reset();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int startY = (getHeight() - letters.length * DensityUtil.dip2px(App.appContext, 15)) / 2;
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;

        // With startY 150 and 30px rows, y 215 gives 65/30, which becomes index 2. The cast
        // truncates toward zero, so y 140 gives -0.33, which becomes 0, and the first letter also
        // answers slightly above the block.
        final int index = (int) ((y - startY) / DensityUtil.dip2px(App.appContext, 15));
        Log.e("Hight", index + "=getHeight()=" + getHeight() + "=y=" + y);

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Releasing resets the background to fully transparent and removes the highlight.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // Every action except UP lands here, including DOWN and MOVE, but the listener
                // fires only when the row changes, not on each move event.
                if (oldChoose != index) {

                    // Indexes outside the letters array, from touches above or below the block,
                    // are ignored.
                    if (index >= 0 && index < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[index]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(letters[index]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        choose = index;
                        invalidate();
                    }
                }
                break;
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }


    /**
     * 右侧View点击监听
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        // A null listener is allowed; the touch handling checks for it before calling.
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }


}
