package d.b.a;

import android.content.Context;

import app.AppRequestManager;
import d.b.a.o.l;
import d.b.a.o.p;
import d.b.a.o.q;

/**
 * Each call builds a new AppRequestManager from the four arguments.
 */
public final class a implements p.b {
    @Override
    public j_2 a(
            c_2 requestTransformer, 
            l modifiersAb, 
            q headerTypeList, 
            Context context) {
        return new AppRequestManager(
            requestTransformer, 
            modifiersAb, 
            headerTypeList, 
            context); 
    }
}
