package nl.renvara.libraries.freeform.beams;

/// Drag modes: MOVE, COPY, TRIM.
public enum DragMode
{
	MOVE,
	MOVE_LOOSE,
	COPY,
	/**
	 * onPointerReleased checks this only on a click with existing selection.
	 */
	COPY_ADDITIONAL_INFO,
	NOTHING,
	TRIM
}
