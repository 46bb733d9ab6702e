/*
 * Holds one city's name, a type string and a list of key/value maps for its sub-entries, with
 * plain getters and setters and no validation.
 */
package com.zalvalor.boxapp.Data;

import java.util.List;
import java.util.Map;

public class CityBean
{

    private List<Map<String, Object>>  subcity;
    private  String   city;
    private  String city_type;

    /**
     * The arguments come in the order city, subcity, city_type; the list is stored by reference,
     * so later changes made by the caller show through.
     */
    public CityBean(String city, List<Map<String, Object>> subcity, String city_type) {
        super();
        this.city = city;
        this.subcity = subcity;
        this.city_type = city_type;
    }

    public String getCity_type() {
        return city_type;
    }

    public void setCity_type(String city_type) {
        this.city_type = city_type;
    }

    public CityBean() {
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<Map<String, Object>> getSubcity() {
        return subcity;
    }

    public void setSubcity(List<Map<String, Object>> subcity) {
        this.subcity = subcity;
    }

}
