package nl.renvara.libraries.freeform.beams;

/// Tool modes: INSERTBEAM_P1, INSERTBEAM_P2, NOTHING.
public enum ToolMode
{
	/**
	 * P1 becomes P2 on pointer release; ADD_VORTEX returns to NOTHING.
	 */
	INSERTBEAM_P1,
	INSERTBEAM_P2,
	NOTHING,
	Mode,
	ADD_VORTEX
}
