// Stand-in for the Facebook SDK's FacebookDialogBase.
package com.facebook.internal;

import com.facebook.e_2;
import com.facebook.g;

public abstract class j<CONTENT, RESULT> {
    /** registerCallback */
    public abstract void a(e_2 callbackManager, g<RESULT> callback, int requestCode);

    /** show */
    public abstract void a(CONTENT content);
}
