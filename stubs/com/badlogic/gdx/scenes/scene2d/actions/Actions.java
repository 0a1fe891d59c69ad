// Stand-in for the game engine's action factory (see README): actions that change an actor over time.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Every factory call here builds a new action, while libGDX takes actions from pools and frees
 * them when they finish.
 */
public class Actions {

	/** Runs for duration seconds; update gets the interpolated progress 0..1. */
	abstract static class Temporal extends Action {
		final float duration;
		final Interpolation interpolation;
		float time;
		boolean began;

		Temporal(float duration, Interpolation interpolation) {
			this.duration = duration;
			this.interpolation = interpolation;
		}

		@Override
		public boolean act(float delta) {
			// There is no completed flag here, so an act after the end calls update again with 1,
			// where libGDX returns true at once.
			if (!began) {
				began = true;
				begin();
			}
			time += delta;
			float p = duration <= 0 || time >= duration ? 1 : time / duration;
			update(interpolation == null ? p : interpolation.apply(p));
			return time >= duration;
		}

		@Override
		public void restart() {
			time = 0;
			began = false;
		}

		void begin() {
		}

		abstract void update(float percent);
	}

	/** Runs its action count times, or forever when count is -1. */
	static class Repeat extends Action {
		final int count;
		final Action action;
		int done;

		Repeat(int count, Action action) {
			this.count = count;
			this.action = action;
		}

		@Override
		public void setActor(Actor actor) {
			super.setActor(actor);
			action.setActor(actor);
		}

		@Override
		public boolean act(float delta) {
			if (!action.act(delta)) return false;
			// A count of 0 still runs the action once here, where libGDX's repeat finishes at once
			// without acting.
			if (count != -1 && ++done >= count) return true;
			action.restart();
			return false;
		}

		@Override
		public void restart() {
			done = 0;
			action.restart();
		}
	}

	/** forever */
	public static Action a(Action action) {
		return new Repeat(-1, action);
	}

	/** repeat count times */
	public static Action a(int count, Action action) {
		return new Repeat(count, action);
	}

	/** sequence */
	public static Action a(final Action... actions) {
		return new Action() {
			int index;

			@Override
			public void setActor(Actor actor) {
				super.setActor(actor);
				for (Action action : actions) action.setActor(actor);
			}

			@Override
			public boolean act(float delta) {
				if (index < actions.length && actions[index].act(delta)) index++;
				return index >= actions.length;
			}

			@Override
			public void restart() {
				index = 0;
				for (Action action : actions) action.restart();
			}
		};
	}

	/** rotate by degrees at once */
	public static Action a(final float degrees) {
		return new Temporal(0, null) {
			@Override
			void update(float percent) {
				actor.rotation += degrees;
			}
		};
	}

	/** set alpha at once */
	public static Action b(float alpha) {
		return alpha(alpha, 0);
	}

	/** fade out */
	public static Action c(float duration) {
		return alpha(0, duration);
	}

	/** fade in */
	public static Action d(float duration) {
		return alpha(1, duration);
	}

	static Action alpha(final float end, float duration) {
		return new Temporal(duration, null) {
			float start;

			@Override
			void begin() {
				start = actor.color.alpha;
			}

			@Override
			void update(float percent) {
				actor.color.alpha = start + (end - start) * percent;
			}
		};
	}

	/** delay */
	public static Action e(float duration) {
		return new Temporal(duration, null) {
			@Override
			void update(float percent) {
			}
		};
	}

	/** move to */
	public static Action a(float x, float y, float duration) {
		return a(x, y, duration, null);
	}

	/** move to, with an interpolation */
	public static Action a(final float x, final float y, float duration, Interpolation interpolation) {
		return new Temporal(duration, interpolation) {
			float startX, startY;

			@Override
			void begin() {
				startX = actor.x;
				startY = actor.y;
			}

			@Override
			void update(float percent) {
				actor.a(startX + (x - startX) * percent, startY + (y - startY) * percent);
			}
		};
	}

	/** move by */
	public static Action b(final float dx, final float dy, float duration) {
		return new Temporal(duration, null) {
			float moved;

			@Override
			void begin() {
				moved = 0;
			}

			@Override
			void update(float percent) {
				actor.a(actor.x + dx * (percent - moved), actor.y + dy * (percent - moved));
				moved = percent;
			}
		};
	}

	/** scale to */
	public static Action c(final float scaleX, final float scaleY, float duration) {
		return new Temporal(duration, null) {
			float startX, startY;

			@Override
			void begin() {
				startX = actor.scaleX;
				startY = actor.scaleY;
			}

			@Override
			void update(float percent) {
				actor.e(startX + (scaleX - startX) * percent, startY + (scaleY - startY) * percent);
			}
		};
	}
}
