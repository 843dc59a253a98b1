/*
 * Abstract click-listener base; subclasses implement onClick and assign rootView and inflater,
 * which this class never sets.
 */
package com.base.sdk.ui2;

import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseView implements View.OnClickListener {

	protected View rootView;
	protected LayoutInflater inflater;
}
