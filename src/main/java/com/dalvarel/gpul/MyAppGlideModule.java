package com.dalvarel.gpul;

import d.b.a.p.a;

/**
 * No overrides, so every option of the base module keeps its default.
 */
public final class MyAppGlideModule extends a {
}
