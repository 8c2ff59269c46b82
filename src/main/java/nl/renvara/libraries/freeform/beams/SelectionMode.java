package nl.renvara.libraries.freeform.beams;

/// Selection modes: SM_RECTANGLE, NOTHING.
public enum SelectionMode
{
	/**
	 * Set back to NOTHING on every pointer release.
	 */
	SM_RECTANGLE,
	NOTHING
}
