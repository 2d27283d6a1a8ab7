/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): called members only, no renderer. */
package org.anddev.andengine.entity.modifier;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/** Moves an entity along the waypoints of a path at an even speed (before easing). */
public class PathModifier extends BaseEntityModifier {
	private final Path mPath;
	private final IPathModifierListener mPathModifierListener;
	private int mWaypoint = -1;

	public PathModifier(final float pDuration, final Path pPath) {
		this(pDuration, pPath, null, IEaseFunction.LINEAR);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEaseFunction pEaseFunction) {
		this(pDuration, pPath, null, pEaseFunction);
	}

	/**
	 * With fewer than two points, this stub fails only at the first update, unlike AndEngine,
	 * which rejects such a path in the constructor.
	 */
	public PathModifier(final float pDuration, final Path pPath, final IPathModifierListener pPathModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction);
		this.mPath = pPath;
		this.mPathModifierListener = pPathModifierListener;
	}

	@Override
	public void reset() {
		super.reset();
		this.mWaypoint = -1;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		final List<float[]> points = this.mPath.mPoints;
		if (this.mWaypoint < 0 && this.mPathModifierListener != null)
			this.mPathModifierListener.onPathStarted(this, pItem);
		float distance = pPercentage * this.mPath.getLength();
		int segment = 0;
		for (; segment < points.size() - 2; segment++) {
			final float length = Path.length(points.get(segment), points.get(segment + 1));
			if (distance < length)
				break;
			distance -= length;
		}
		final float length = Path.length(points.get(segment), points.get(segment + 1));
		final float share = pPercentage >= 1 || length == 0 ? 1 : Math.min(1, distance / length);
		while (this.mWaypoint < segment) {
			if (this.mWaypoint >= 0 && this.mPathModifierListener != null)
				this.mPathModifierListener.onPathWaypointFinished(this, pItem, this.mWaypoint);
			this.mWaypoint++;
			if (this.mPathModifierListener != null)
				this.mPathModifierListener.onPathWaypointStarted(this, pItem, this.mWaypoint);
		}
		final float[] from = points.get(segment);
		final float[] to = points.get(segment + 1);
		pItem.setPosition(between(from[0], to[0], share), between(from[1], to[1], share));
		if (pPercentage >= 1 && this.mPathModifierListener != null) {
			this.mPathModifierListener.onPathWaypointFinished(this, pItem, this.mWaypoint);
			this.mPathModifierListener.onPathFinished(this, pItem);
		}
	}

	public static class Path {
		private final List<float[]> mPoints;

		/**
		 * Here the count only presizes the list, so more points can be added, unlike AndEngine,
		 * whose path holds exactly that many points.
		 */
		public Path(final int pCount) {
			this.mPoints = new ArrayList<float[]>(pCount);
		}

		public Path to(final float pX, final float pY) {
			this.mPoints.add(new float[] { pX, pY });
			return this;
		}

		private float getLength() {
			float length = 0;
			for (int i = 0; i < this.mPoints.size() - 1; i++)
				length += length(this.mPoints.get(i), this.mPoints.get(i + 1));
			return length;
		}

		private static float length(final float[] pFrom, final float[] pTo) {
			return (float) Math.hypot(pTo[0] - pFrom[0], pTo[1] - pFrom[1]);
		}
	}

	public interface IPathModifierListener {
		void onPathStarted(PathModifier pPathModifier, IEntity pEntity);

		void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
	}
}
