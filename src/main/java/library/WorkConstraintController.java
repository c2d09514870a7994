/*
 * Constraint controller fed by the Boolean state tracker from ConstraintTrackers. inverseMatch
 * reports a match when the tracked value is false.
 */
package library;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;

public class WorkConstraintController extends TrackedConstraintController<Boolean> {

  public WorkConstraintController(
      Context context, TaskRunner taskExecutor) {
    super(ConstraintTrackers.getInstance(context, taskExecutor).getStateTracker());
  }

  @Override
  boolean isConstrained(WorkSpec workSpec) {
    return workSpec.constraints.f();
  }

  @Override
  boolean inverseMatch(Boolean value) {
    return !value;
  }
}
