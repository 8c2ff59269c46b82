package nl.renvara.libraries.freeform.beams;

public class SteelGrade {
	public String name = "S235";
	public double yieldStrength = 235D;
	public double elasticModulus = 210000D;
	public double unitWeight = 78D;//kN/m3
	public SteelGrade(){
		// Creating a grade adds it to EditorContext.editor.steelGrades, so the editor must exist
		// first.
		EditorContext.editor.steelGrades.add(this);
	}
}
