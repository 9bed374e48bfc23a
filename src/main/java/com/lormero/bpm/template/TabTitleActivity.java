/*
 * Overrides TitleActivity's create hook with an empty body, skipping its setup.
 */
package com.lormero.bpm.template;

import android.os.Bundle;

import com.velvenix.template.activity.TitleActivity;

public class TabTitleActivity extends TitleActivity {
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
	}
}
