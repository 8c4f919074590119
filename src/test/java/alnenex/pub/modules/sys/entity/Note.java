package alnenex.pub.modules.sys.entity;

import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Id;
import org.nutz.dao.entity.annotation.Table;

/**
 * A caller's entity; the sqlite test makes its table beforehand without the body column.
 */
@Table("t_note")
public class Note {
    @Id
    public long id;
    @Column
    public String title;
    @Column
    public String body;
}
