package com.yandex.pay.core;

import ru.dalmenix.search.R;

// App animator ids that callers read by name; each is the R value of its resource.
public final class TransitionConstants {
    public static final int ENTER_ANIMATOR = R.animator.enter_animator;
    public static final int EXIT_ANIMATOR = R.animator.exit_animator;
    public static final int RETURN_ENTER_ANIMATOR = R.animator.return_enter_animator;
    public static final int RETURN_EXIT_ANIMATOR = R.animator.return_exit_animator;
}
