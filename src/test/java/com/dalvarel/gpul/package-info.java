// The stand-in server runs in the test JVM; with Robolectric's Conscrypt provider its TLS fails.
@ConscryptMode(ConscryptMode.Mode.OFF)
package com.dalvarel.gpul;

import org.robolectric.annotation.ConscryptMode;
