package com.normelia.wuliu.common.zxing.view;

import com.a.a.o;
import com.a.a.p;

/**
 * Passes every point reported through the p callback to the viewfinder.
 */
public final class ViewfinderResultListener implements p {

  private final ViewfinderView viewfinder;

  public ViewfinderResultListener(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }

  @Override
  public void a(o point) {
    viewfinder.addPossibleResultPoint(point);
  }

}
