/*
 * Wires MainActivity's view fields to the views in its layout. bind looks up each required view by
 * id in source and stores it on the target. Typed fields get it through castView, while topFather0
 * and topFather1 take it as a plain View. unbind sets the same eight fields back to null so the
 * target no longer holds its views. The target's fields must be reachable from this package,
 * because they are assigned directly.
 */
package com.ellaza.note;

import android.view.View;

public class MainActivity$$ViewBinder<T extends com.ellaza.note.MainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The third argument of each lookup names the field, so a view missing from the layout is
   * reported against that field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.HeaderView, "field 'HeaderView'");
    target.HeaderView = finder.castView(view, R.id.HeaderView, "field 'HeaderView'");
    view = finder.findRequiredView(source, R.id.right_icon, "field 'rightIcon'");
    target.rightIcon = finder.castView(view, R.id.right_icon, "field 'rightIcon'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.right_side, "field 'rightSide'");
    target.rightSide = finder.castView(view, R.id.right_side, "field 'rightSide'");
    view = finder.findRequiredView(source, R.id.top_father0, "field 'topFather0'");
    target.topFather0 = view;
    view = finder.findRequiredView(source, R.id.top_father1, "field 'topFather1'");
    target.topFather1 = view;
    view = finder.findRequiredView(source, R.id.edit, "field 'Edit'");
    target.Edit = finder.castView(view, R.id.edit, "field 'Edit'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
  }

  /**
   * Call only after bind. Each field it clears is one that bind filled.
   */
  @Override public void unbind(T target) {
    target.HeaderView = null;
    target.rightIcon = null;
    target.recyclerview = null;
    target.rightSide = null;
    target.topFather0 = null;
    target.topFather1 = null;
    target.Edit = null;
    target.cancel = null;
  }
}
