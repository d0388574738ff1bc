/*
 * Wraps a cancellable continuation as a no-argument callback that resumes it with Unit and returns
 * Unit.
 */
package app.chat2;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class ResumeContinuationAction implements Function0<Unit> {
    public final CancellableContinuationImpl continuation;
    
    public ResumeContinuationAction(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }
    
    /**
     * Each call resumes the same continuation, so the callback is meant to run at most once.
     */
    @Override
    public final Unit invoke() {
        // A successful Result is its value itself
      continuation.resumeWith(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
