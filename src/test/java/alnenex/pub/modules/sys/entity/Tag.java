package alnenex.pub.modules.sys.entity;

import org.nutz.dao.entity.annotation.Column;
import org.nutz.dao.entity.annotation.Id;
import org.nutz.dao.entity.annotation.Table;

/**
 * A caller's entity whose table does not exist before initIoc.
 */
@Table("t_tag")
public class Tag {
    @Id
    public long id;
    @Column
    public String name;
}
