/*
 * Cross-section shapes the parametric screen can edit, draw and name.
 */
package nl.renvara.libraries.parametric;

public enum SectionType {
	st_Wideflange, st_Rectangle, st_CSection, st_Circle, st_Angle
}
