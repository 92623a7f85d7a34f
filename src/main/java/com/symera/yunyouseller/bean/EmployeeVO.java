/*
 * Serializable record of an employee's id, name, phone and a list of Function entries.
 */
package com.symera.yunyouseller.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmployeeVO implements Serializable {
    private Integer id;
    private String name;
    private String phone;
    /**
     * Starts as an empty ArrayList, so getFunctions returns a list to add to rather than null,
     * unless setFunctions(null) is called; the setter replaces the list reference without copying.
     */
    private List<Function> functions = new ArrayList<>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<Function> getFunctions() {
        return functions;
    }

    public void setFunctions(List<Function> functions) {
        this.functions = functions;
    }
}
