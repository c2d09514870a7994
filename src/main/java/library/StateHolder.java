/*
 * Posts each state to a LiveData and settles a future when the state is a Success or a Failure;
 * the constructor posts INITIAL_STATE.
 */
package library;

import androidx.lifecycle.MutableLiveData;

public class StateHolder implements StatefulOperation {

    private final MutableLiveData<State> stateLiveData = new MutableLiveData<>();
    private final ResultFuture<State.Success> stateSubject = ResultFuture.create();

    public StateHolder()
    {
        updateState(INITIAL_STATE);
    }

    public void updateState(State state) {
        // postValue delivers later on the main thread, so observers may see only the last of
        // several quick updates.
        stateLiveData.postValue(state);
        // Only Success and Failure settle the future; any other state updates the LiveData alone.
        if(state instanceof State.Success) {
            stateSubject.set(((State.Success) state));
        } else if (state instanceof State.Failure) {
            State.Failure actionState = (State.Failure) state;
            stateSubject.setException(actionState.getThrowable());
        }
    }

}
