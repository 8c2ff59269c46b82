package nl.renvara.libraries.model;

import java.io.Serializable;

public class MeasuredItem implements Serializable, Comparable<MeasuredItem> {
    private String dim;

    private float floatVal;

    private String img;

    private String name;

    private String val;


    /**
     * Names are compared ignoring case, after the first digit run is left-padded with zeros so
     * the run reaches 25 digits. "Item 2" gets 24 zeros and "Item 10" gets 23, so 2 sorts
     * before 10, whatever text follows. A null argument or null name gives 0.
     */
    @Override
    public int compareTo(MeasuredItem measure) {
        int ret = 0;

        try {

            if (measure != null && measure.getName() != null && this.getName() != null) {

                String s = this.getName();
                String m = measure.getName();

                for (int i = 0; i < s.length(); i++) {
                    if (Character.isDigit(s.charAt(i))) {
                        String fillZeroes = "";
                        // Runs of 25 or more digits get no zeros and compare as plain text.
                        int end = i;
                        while (end < s.length() && Character.isDigit(s.charAt(end))) {
                            end++;
                        }
                        while ((end - i + fillZeroes.length()) < 25) {
                            fillZeroes += "0";
                        }
                        s = s.substring(0, i) + fillZeroes + s.substring(i);
                        break;
                    }
                }
                for (int i = 0; i < m.length(); i++) {
                    if (Character.isDigit(m.charAt(i))) {
                        String fillZeroes = "";
                        int end = i;
                        while (end < m.length() && Character.isDigit(m.charAt(end))) {
                            end++;
                        }
                        while ((end - i + fillZeroes.length()) < 25) {
                            fillZeroes += "0";
                        }
                        m = m.substring(0, i) + fillZeroes + m.substring(i);
                        break;
                    }
                }

                ret = s.compareToIgnoreCase(m);

            }
        } catch (Exception ex) {
            // Any exception is printed and the method returns 0, so the two items tie.
            ex.printStackTrace();
        }
        return ret;
    }

    public String getDim() {
        return dim;
    }
    public float getFloatVal() {
        return floatVal;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getVal() {
        return val;
    }

    public void setDim(String u) {
        this.dim = u;
    }
    public void setFloatVal(float u) {
        this.floatVal = u;
    }

    public void setImg(String u) {
        this.img = u;
    }

    public void setName(String n) {
        this.name = n;
    }

    public void setVal(String v) {
        this.val = v;
    }

}
