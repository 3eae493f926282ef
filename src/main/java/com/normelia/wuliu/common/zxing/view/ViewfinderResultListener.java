/*
 * Adapts ZXing's ResultPointCallback to the viewfinder: each candidate point found while decoding
 * goes straight to addPossibleResultPoint, which queues it to be drawn on the next frame.
 */
package com.normelia.wuliu.common.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Passes every point reported through the ResultPointCallback to the viewfinder.
 */
public final class ViewfinderResultListener implements ResultPointCallback {

  private final ViewfinderView viewfinder;

  public ViewfinderResultListener(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinder.addPossibleResultPoint(point);
  }

}
