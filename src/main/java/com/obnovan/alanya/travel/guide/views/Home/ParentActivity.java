package com.obnovan.alanya.travel.guide.views.Home;

import com.obnovan.alanya.travel.guide.views.BaseActivity;

/**
 * The splash screen's base: BaseActivity under the name SplashAct extends.
 */
public class ParentActivity extends BaseActivity {
}
