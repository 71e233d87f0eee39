/*
 * Binds the three annotated views of InsertRemarklDialog by looking up their ids inside a given
 * root view and assigning them to the dialog's fields. The constructor does the lookup. unbind
 * clears those fields and the stored target, and a second unbind throws IllegalStateException.
 */
package com.norsalia.flb.client.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norsalia.flb.client.main.R;

public class InsertRemarklDialog_ViewBinding<T extends InsertRemarklDialog> implements Unbinder {
  protected T target;

  @UiThread
  public InsertRemarklDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent from source
    // or the view is of another type.
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.remark_edit, "field 'remarkEdit'", EditText.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.sendbutton, "field 'sendButton'", Button.class);
    target.currentLengthTxt = Utils.findRequiredViewAsType(source, R.id.current_length_txt, "field 'currentLengthTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing makes a double unbind visible instead of
    // silently ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.remarkEdit = null;
    target.sendButton = null;
    target.currentLengthTxt = null;

    this.target = null;
  }
}
