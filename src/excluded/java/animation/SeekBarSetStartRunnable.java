/*
 * Captures a TaborDoubleSeekBar and an int so that setStart is called with that value only when
 * the Runnable runs; the int is copied at construction.
 */
package animation;

import ru.dalmenix.search2.widgets.TaborDoubleSeekBar;

public final class SeekBarSetStartRunnable implements Runnable {

    public final TaborDoubleSeekBar seekBar;
    public final int value;

    public SeekBarSetStartRunnable(TaborDoubleSeekBar taborDoubleSeekBar, int i) {
        this.seekBar = taborDoubleSeekBar;
        this.value = i;
    }

    @Override
    public final void run() {
        int defaultValue = TaborDoubleSeekBar.DEFAULT_VALUE;
        this.seekBar.setStart(this.value);
    }

}
