/*
 * Stand-in for TemplateView of Google's native ad templates (com.google.android.ads.nativetemplates,
 * served by no registry here). Ad services are not part of this build: the view is a plain
 * FrameLayout that holds no ad; the project's template layouts only inflate it.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TemplateView extends FrameLayout {

  public TemplateView(@NonNull Context context) {
    super(context);
  }

  public TemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }
}
