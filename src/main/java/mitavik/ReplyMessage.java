/*
 * Serializable carrier for the servlet's reply: parallel arrays, with fields the chosen query does
 * not fill left null.
 */
package mitavik;

import java.io.Serializable;

public final class ReplyMessage  implements Serializable{
    public String sectionNames[];

    public String manufacturerNames[];

    public int secPerMan[];

    public int orders[];

    public String prodNames[];

    public String prices[];

    public String urls[];

    public ReplyMessage() {
    }
}
