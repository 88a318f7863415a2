/*
 * Describes a vehicle category by name, engine and loading capacity, body size, mileage, fuel
 * type, service duration, tire count and status. It also links to a tire type in two ways: a
 * String tireTypeId and an embedded TireModel. The two are stored separately, so setting one does
 * not fill or check the other. Numeric fields are primitives and default to 0 or 0.0 when unset,
 * and no ranges are enforced.
 */
package com.galvatro.sales.models;

public class VehicleCatogaryModel {

    private long id;
    /**
     * This id is a String even though TireModel uses a long id, so comparing the two needs a
     * conversion.
     */
    private String tireTypeId;
    /**
     * This may be null when only tireTypeId is provided.
     */
    private TireModel tireModel;
    private String name;
    private double engineCapacity;
    private double loadingCapacity;
    private double vehicleLength;
    private double vehicleBreadth;
    private double mileage;
    private String fuelType;
    /**
     * A long with no unit stated here. It is 0 when unset, so zero cannot be told apart from
     * missing.
     */
    private long serviceDuration;
    /**
     * The tire count is an int with no check against negative values.
     */
    private int noOfTire;
    /**
     * A primitive boolean, so a missing status reads as false.
     */
    private boolean status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTireTypeId() {
        return tireTypeId;
    }

    public void setTireTypeId(String tireTypeId) {
        this.tireTypeId = tireTypeId;
    }

    public TireModel getTireModel() {
        return tireModel;
    }

    public void setTireModel(TireModel tireModel) {
        this.tireModel = tireModel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getEngineCapacity() {
        return engineCapacity;
    }

    public void setEngineCapacity(double engineCapacity) {
        this.engineCapacity = engineCapacity;
    }

    public double getLoadingCapacity() {
        return loadingCapacity;
    }

    public void setLoadingCapacity(double loadingCapacity) {
        this.loadingCapacity = loadingCapacity;
    }

    public double getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(double vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public double getVehicleBreadth() {
        return vehicleBreadth;
    }

    public void setVehicleBreadth(double vehicleBreadth) {
        this.vehicleBreadth = vehicleBreadth;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public long getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(long serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public int getNoOfTire() {
        return noOfTire;
    }

    public void setNoOfTire(int noOfTire) {
        this.noOfTire = noOfTire;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
