/*
 * Fills an activity's FoldableLayout and mEditor fields: bind finds each view by id in source,
 * failing with the field name if it is missing, and casts it to the field type, while unbind sets
 * both fields back to null.
 */
package com.ellaza.note;

import android.view.View;

import butterknife.ButterKnife;

public class TextActivity$$ViewBinder<T extends com.ellaza.note.TextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.FoldableLayout, "field 'FoldableLayout'");
    target.FoldableLayout = finder.castView(view, R.id.FoldableLayout, "field 'FoldableLayout'");
    view = finder.findRequiredView(source, R.id.editor, "field 'mEditor'");
    target.mEditor = finder.castView(view, R.id.editor, "field 'mEditor'");
  }

  @Override public void unbind(T target) {
    target.FoldableLayout = null;
    target.mEditor = null;
  }
}
