/*
 * Carries the result of a login request: BaseResponse plus four nested objects for user, seller,
 * employee and driver. Any of the four may be null, because the constructors and setters accept
 * null and the no-argument constructor leaves all four unset. toString prints all four through
 * their own toString methods.
 */
package com.symera.yunyouseller.bean;

public class LoginResponse extends BaseResponse {

    private User user;

    private Seller seller;

    private EmployeeVO emp;

    private DriverVO driver;

    public LoginResponse() {
    }

    public LoginResponse(User user, Seller seller, EmployeeVO emp, DriverVO driver) {
        this.user = user;
        this.seller = seller;
        this.emp = emp;
        this.driver = driver;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }

    public EmployeeVO getEmp() {
        return emp;
    }

    public void setEmp(EmployeeVO emp) {
        this.emp = emp;
    }

    public DriverVO getDriver() {
        return driver;
    }

    public void setDriver(DriverVO driver) {
        this.driver = driver;
    }

    /**
     * String concatenation prints a null field as the text null instead of throwing.
     */
    @Override
    public String toString() {
        return "LoginResponse{" +
                "user=" + user +
                ", seller=" + seller +
                ", emp=" + emp +
                ", driver=" + driver +
                '}';
    }
}
