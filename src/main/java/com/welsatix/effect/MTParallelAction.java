package com.welsatix.effect;

/**
 * Runs its child actions side by side: each tick reaches every child that is not done, and the
 * action is done when all of them are. The children are read like a sequence's.
 */
public class MTParallelAction extends MTSequenceAction {

    public MTParallelAction(MTActionManager manager) {
        super(manager);
        this.name = "MTParallelAction_" + MTActionManager.getNameId();
    }

    @Override
    public void update(double delta) {
        if (!isReady) return;
        if (this.isFirstTick) {
            this.isFirstTick = false;
            this.elapsed = 0;
        } else {
            this.elapsed += delta;
        }
        for (MTAction action : this.actions) {
            if (!action.isDone()) {
                action.update(delta);
            }
        }
    }

    @Override
    public void reset() {
        this.elapsed = 0;
        this.isFirstTick = true;
        for (MTAction action : this.actions) {
            action.reset();
        }
    }

    @Override
    public void stop() {
        isReady = false;
        for (MTAction action : this.actions) {
            action.stop();
        }
    }

    @Override
    public boolean isDone() {
        for (MTAction action : this.actions) {
            if (!action.isDone()) {
                return false;
            }
        }
        return true;
    }
}
